/* An LSTM layer over a sequence: output_num outputs each step; cont marks with 0 where a sequence starts again */
typedef struct lstm_info
{
    tensor_split_info_t tensor_split_info;
    vx_graph graph;
    vx_tensor input;
    vx_tensor static_input;
    vx_tensor cont;
    union
    {
        struct
        {
            vx_tensor weight_ii;
            vx_tensor weight_if;
            vx_tensor weight_ic;
            vx_tensor weight_io;
            vx_tensor weight_ri;
            vx_tensor weight_rf;
            vx_tensor weight_rc;
            vx_tensor weight_ro;
            vx_tensor weight_ci;
            vx_tensor weight_cf;
            vx_tensor weight_co;
            vx_tensor bias_i;
            vx_tensor bias_f;
            vx_tensor bias_c;
            vx_tensor bias_o;
            vx_tensor weight_p;
            vx_tensor bias_p;
        };
        vx_tensor weights[17];
    };
    vx_uint32 output_num;
    vx_enum activation;
    vx_float32 forget_bias;
    vx_float32 cell_clip;
    vx_float32 proj_clip;
    vx_enum lstm_layer_type;
    tensor_format_info_t output_format;
    vx_bool output_layer;
    vx_tensor output;
    vx_node node;
} lstm_info_t;

vx_status vxcCreateLSTMLayer(void *node_info);
void vxcReleaseLSTMLayer(void **node_info);
