/* One LSTM step from input_state and cell_state: output and output_state are the new output, next_cell_state the new cell state */
typedef struct lstm_cell_info
{
    tensor_split_info_t tensor_split_info;
    vx_graph graph;
    vx_tensor input;
    vx_tensor input_state;
    vx_tensor cell_state;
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
    vx_enum activation;
    vx_float32 cell_clip;
    vx_float32 proj_clip;
    vx_enum kernel_type;
    tensor_meta_info_t output_info;
    tensor_meta_info_t cell_info;
    vx_bool output_layer;
    vx_tensor output;
    vx_tensor output_state;
    vx_tensor next_cell_state;
    vx_tensor scratch;
    vx_node node;
} lstm_cell_info_t;

vx_status vxcCreateLSTMCellLayer(void *node_info);
void vxcReleaseLSTMCellLayer(void **node_info);
