/* Network and node helpers of the generated inference project (spliced into vxc_nn_<model>_priv.h) */

typedef struct tensor_format_info
{
    vx_enum data_format;
    vx_enum quant_format;
    union
    {
        struct
        {
            vx_int8 fixed_point_pos;
        } dfp;
        struct
        {
            vx_int32 zero_point;
            vx_float32 scale;
        } affine;
    } quant_data;
} tensor_format_info_t;

typedef struct activation_info
{
    vx_graph graph;
    vx_tensor input;
    vx_enum func;
    vx_float32 a;
    vx_float32 b;
    vx_float32 c;
    tensor_format_info_t output_format;
    vx_bool output_layer;
    vx_tensor output;
    vx_node node;
} activation_info_t;

void *vxcAllocNodeInfo(size_t size);
vxc_net_info_t *vxcNetworkInit(vx_context context, int node_num, int input_num, int output_num, char *data_file_name);
void vxcNetworkExit(vxc_net_info_t *net_info);

vx_status vxcCreateActivationLayer(void *node_info);
void vxcReleaseActivationLayer(void **node_info);
